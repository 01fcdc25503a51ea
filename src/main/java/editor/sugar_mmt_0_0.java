/*
 * Rewrites a TransformationList so that each type's AddFeature, RemoveFeature and RenameFeature
 * steps are gathered into one UpdateType step, while every other step keeps its place. A first
 * pass records the step order, using the type term as a placeholder and filling a map with its
 * converted changes. A second pass replaces each placeholder with the UpdateType.
 */
package editor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Groups the feature steps of each type in a TransformationList into one
 * UpdateType(Name(t), [AddFeature(feature), RemoveFeature(feature), RenameFeature(Name(f), Name(g))]),
 * which stands where the type's first feature step stood.
 */
public class sugar_mmt_0_0 extends Strategy
{
  public static sugar_mmt_0_0 instance = new sugar_mmt_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("sugar_mmt_0_0");
    if(transform_0_0.cons(term) != editor_2._consTransformationList_1)
    {
      context.popOnFailure();
      return null;
    }
    List<IStrategoTerm> steps = new ArrayList<>();
    Map<IStrategoTerm, List<IStrategoTerm>> updates = new LinkedHashMap<>();
    for(IStrategoTerm step : term.getSubterm(0).getAllSubterms())
    {
      IStrategoConstructor c = transform_0_0.cons(step);
      // Drops the type argument from each feature step: for example, RenameFeature(Name(t),
      // Name(f), Name(g)) becomes RenameFeature(Name(f), Name(g)). Null marks any other step.
      IStrategoTerm update = c == editor_2._consAddFeature_2 ? termFactory.makeAppl(editor_2._consAddFeature_1, step.getSubterm(1))
        : c == editor_2._consRemoveFeature_2 ? termFactory.makeAppl(editor_2._consRemoveFeature_1, step.getSubterm(1))
        : c == editor_2._consRenameFeature_3 ? termFactory.makeAppl(editor_2._consRenameFeature_2, step.getSubterm(1), step.getSubterm(2)) : null;
      if(update == null)
        steps.add(step);
      else
      {
        // Only a type's first feature step adds a placeholder; for example, [A(t), X, R(t)]
        // becomes [UpdateType(t, [a, r]), X].
        if(!updates.containsKey(step.getSubterm(0)))
          steps.add(step.getSubterm(0));
        updates.computeIfAbsent(step.getSubterm(0), type -> new ArrayList<>()).add(update);
      }
    }
    for(int i = 0; i < steps.size(); i++)
      if(updates.containsKey(steps.get(i)))
        steps.set(i, termFactory.makeAppl(editor_2._consUpdateType_2, steps.get(i), termFactory.makeList(updates.get(steps.get(i)).toArray(new IStrategoTerm[0]))));
    context.popOnSuccess();
    return termFactory.makeAppl(editor_2._consTransformationList_1, termFactory.makeList(steps.toArray(new IStrategoTerm[0])));
  }
}
