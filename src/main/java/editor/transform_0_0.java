package editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Takes (TransformationList(steps), model) to the model after each core step. A type rename reaches
 * every Name that refers to the type. Fails where a step does not apply. The static members are the
 * model look-ups that the other strategies share.
 */
public class transform_0_0 extends Strategy
{
  public static transform_0_0 instance = new transform_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("transform_0_0");
    IStrategoTerm model = null;
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2 && cons(term.getSubterm(0)) == editor_2._consTransformationList_1)
    {
      model = term.getSubterm(1);
      for(IStrategoTerm step : term.getSubterm(0).getSubterm(0).getAllSubterms())
        if(model != null)
          model = step(context.getFactory(), step, model);
    }
    if(model == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return model;
  }

  /** The model after one core step, or null where the step does not apply. */
  static IStrategoTerm step(ITermFactory f, IStrategoTerm step, IStrategoTerm model)
  {
    IStrategoConstructor c = cons(step);
    if(model.getTermType() != IStrategoTerm.LIST || c == null || step.getSubtermCount() == 0)
      return null;
    List<IStrategoTerm> types = new ArrayList<>(Arrays.asList(model.getAllSubterms()));
    IStrategoTerm first = step.getSubterm(0);
    boolean isType = cons(first) == editor_2._consType_2 || cons(first) == editor_2._consSubType_3;
    IStrategoTerm type = find(model, name(isType ? first.getSubterm(0) : first));
    int index = types.indexOf(type);
    if(c == editor_2._consAddType_1 && isType && type == null)
      types.add(first);
    else if(type == null || c == editor_2._consAddType_1)
      return null;
    else if(c == editor_2._consRemoveType_1 && !isType)
      types.remove(index);
    else if(c == editor_2._consRenameType_2 && name(step.getSubterm(1)) != null && find(model, name(step.getSubterm(1))) == null)
    {
      for(int i = 0; i < types.size(); i++)
      {
        IStrategoTerm[] kids = types.get(i).getAllSubterms();
        for(int k = 0; k < kids.length - 1; k++)
          if(kids[k].match(first))
            kids[k] = step.getSubterm(1);
        IStrategoTerm[] features = kids[kids.length - 1].getAllSubterms();
        for(int k = 0; k < features.length; k++)
          if(features[k].getSubterm(1).match(first))
            features[k] = f.makeAppl(editor_2._consFeature_3, features[k].getSubterm(0), step.getSubterm(1), features[k].getSubterm(2));
        kids[kids.length - 1] = f.makeList(features);
        types.set(i, f.makeAppl(cons(types.get(i)), kids));
      }
    }
    else if(step.getSubtermCount() > 1)
    {
      IStrategoTerm arg = step.getSubterm(1);
      List<IStrategoTerm> features = new ArrayList<>(Arrays.asList(features(type)));
      IStrategoTerm feature = feature(type, name(cons(arg) == editor_2._consFeature_3 ? arg.getSubterm(0) : arg));
      if(c == editor_2._consAddFeature_2 && feature == null && cons(arg) == editor_2._consFeature_3)
        features.add(arg);
      else if(c == editor_2._consRemoveFeature_2 && feature != null && cons(arg) == editor_2._consName_1)
        features.remove(feature);
      else if(c == editor_2._consRenameFeature_3 && feature != null && name(step.getSubterm(2)) != null && feature(type, name(step.getSubterm(2))) == null)
        features.set(features.indexOf(feature), f.makeAppl(editor_2._consFeature_3, step.getSubterm(2), feature.getSubterm(1), feature.getSubterm(2)));
      else
        return null;
      IStrategoTerm[] kids = type.getAllSubterms();
      kids[kids.length - 1] = f.makeList(features.toArray(new IStrategoTerm[0]));
      types.set(index, f.makeAppl(cons(type), kids));
    }
    else
      return null;
    return f.makeList(types.toArray(new IStrategoTerm[0]));
  }

  /** The constructor of an application, or null. */
  static IStrategoConstructor cons(IStrategoTerm term)
  {
    return term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
  }

  /** The string in Name(s), or null. */
  static String name(IStrategoTerm term)
  {
    return cons(term) == editor_2._consName_1 && term.getSubterm(0).getTermType() == IStrategoTerm.STRING ? ((IStrategoString)term.getSubterm(0)).stringValue() : null;
  }

  /** The type (in a model) or feature (in a feature list) named n, or null. */
  static IStrategoTerm find(IStrategoTerm list, String n)
  {
    for(IStrategoTerm t : list.getAllSubterms())
      if(n != null && t.getSubtermCount() > 0 && n.equals(name(t.getSubterm(0))))
        return t;
    return null;
  }

  /** The features of a type. */
  static IStrategoTerm[] features(IStrategoTerm type)
  {
    return type.getSubterm(type.getSubtermCount() - 1).getAllSubterms();
  }

  /** The feature named n of a type, or null. */
  static IStrategoTerm feature(IStrategoTerm type, String n)
  {
    return find(type.getSubterm(type.getSubtermCount() - 1), n);
  }

  /** The super type of a type in the model, or null. */
  static IStrategoTerm superType(IStrategoTerm model, IStrategoTerm type)
  {
    return type != null && cons(type) == editor_2._consSubType_3 ? find(model, name(type.getSubterm(1))) : null;
  }

  /** The root type that a type descends from in the model: the type itself if it has no super type. */
  static IStrategoTerm root(IStrategoTerm model, IStrategoTerm type)
  {
    for(IStrategoTerm s = type; s != null; s = superType(model, s))
      type = s;
    return type;
  }

  /** Whether type is ancestor or one of its subtypes in the model. */
  static boolean isA(IStrategoTerm model, String type, String ancestor)
  {
    if(type.equals(ancestor))
      return true;
    for(IStrategoTerm s = superType(model, find(model, type)); s != null; s = superType(model, s))
      if(ancestor.equals(name(s.getSubterm(0))))
        return true;
    return false;
  }
}
