/*
 * Walks the steps of a TransformationList once. Steps other than UpdateType are copied as they
 * are, and each UpdateType is expanded in place into its inner steps, with the type name put
 * first. A flag tracks success, and the new list is built only if every inner step was one of the
 * three known kinds.
 */
package editor;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Undoes sugar_mmt: each UpdateType(Name(t), steps) of a TransformationList becomes its feature
 * steps, AddFeature(Name(t), feature), RemoveFeature(Name(t), feature) and
 * RenameFeature(Name(t), Name(f), Name(g)). Fails on any other step inside an UpdateType.
 */
public class desugar$Mmt_0_0 extends Strategy
{
  public static desugar$Mmt_0_0 instance = new desugar$Mmt_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("desugar$Mmt_0_0");
    List<IStrategoTerm> steps = new ArrayList<>();
    // Any other input leaves the flag false and the loop empty, so the strategy fails.
    boolean desugared = transform_0_0.cons(term) == editor_2._consTransformationList_1;
    for(IStrategoTerm step : desugared ? term.getSubterm(0).getAllSubterms() : new IStrategoTerm[0])
    {
      if(transform_0_0.cons(step) != editor_2._consUpdateType_2)
        steps.add(step);
      else
        for(IStrategoTerm update : step.getSubterm(1).getAllSubterms())
        {
          IStrategoConstructor c = transform_0_0.cons(update);
          // An unknown inner step is stored as null; that list is never returned, because the flag
          // then turns false.
          steps.add(c == editor_2._consAddFeature_1 ? termFactory.makeAppl(editor_2._consAddFeature_2, step.getSubterm(0), update.getSubterm(0))
            : c == editor_2._consRemoveFeature_1 ? termFactory.makeAppl(editor_2._consRemoveFeature_2, step.getSubterm(0), update.getSubterm(0))
            : c == editor_2._consRenameFeature_2 ? termFactory.makeAppl(editor_2._consRenameFeature_3, step.getSubterm(0), update.getSubterm(0), update.getSubterm(1)) : null);
          // The loop keeps going after a failure; only the flag decides the result.
          desugared &= steps.get(steps.size() - 1) != null;
        }
    }
    if(!desugared)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return termFactory.makeAppl(editor_2._consTransformationList_1, termFactory.makeList(steps.toArray(new IStrategoTerm[0])));
  }
}
