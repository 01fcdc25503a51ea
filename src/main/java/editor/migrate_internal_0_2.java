package editor;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Applies the core steps of trafo to the objects of ModelDatabase(jdbc, tables, Some(objects)):
 * renames types and features, drops the objects of removed types and the values of removed
 * features. A feature step reaches the objects of the type and of its subtypes, which come from the
 * old model as the steps before it changed it. Fails where a step does not apply.
 */
public class migrate_internal_0_2 extends Strategy
{
  public static migrate_internal_0_2 instance = new migrate_internal_0_2();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm trafo, IStrategoTerm old)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("migrate_internal_0_2");
    IStrategoTerm model = transform_0_0.cons(term) == editor_2._consModelDatabase_3 && transform_0_0.cons(term.getSubterm(2)) == editor_2._consSome_1
      && transform_0_0.cons(trafo) == editor_2._consTransformationList_1 ? old : null;
    IStrategoTerm[] objects = model == null ? null : term.getSubterm(2).getSubterm(0).getAllSubterms();
    for(IStrategoTerm step : model == null ? new IStrategoTerm[0] : trafo.getSubterm(0).getAllSubterms())
    {
      IStrategoConstructor c = transform_0_0.cons(step);
      String type = transform_0_0.name(step.getSubterm(0));
      List<IStrategoTerm> migrated = new ArrayList<>();
      for(IStrategoTerm object : objects)
      {
        String objectType = transform_0_0.name(object.getSubterm(0));
        if(c == editor_2._consRemoveType_1 && objectType.equals(type))
          continue;
        if(c == editor_2._consRenameType_2 && objectType.equals(type))
          object = termFactory.makeAppl(editor_2._consObject_3, step.getSubterm(1), object.getSubterm(1), object.getSubterm(2));
        if((c == editor_2._consRenameFeature_3 || c == editor_2._consRemoveFeature_2) && transform_0_0.isA(model, objectType, type))
        {
          List<IStrategoTerm> values = new ArrayList<>();
          for(IStrategoTerm value : object.getSubterm(2).getAllSubterms())
            if(!value.getSubterm(0).match(step.getSubterm(1)))
              values.add(value);
            else if(c == editor_2._consRenameFeature_3)
              values.add(termFactory.makeAppl(editor_2._consValue_2, step.getSubterm(2), value.getSubterm(1)));
          object = termFactory.makeAppl(editor_2._consObject_3, object.getSubterm(0), object.getSubterm(1), termFactory.makeList(values.toArray(new IStrategoTerm[0])));
        }
        migrated.add(object);
      }
      objects = migrated.toArray(new IStrategoTerm[0]);
      model = transform_0_0.step(termFactory, step, model);
      if(model == null)
        break;
    }
    if(model == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return termFactory.makeAppl(editor_2._consModelDatabase_3, term.getSubterm(0), term.getSubterm(1), termFactory.makeAppl(editor_2._consSome_1, termFactory.makeList(objects)));
  }
}
