package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Puts the old definitions into the removals of a TransformationList: RemoveType(Name(t)) becomes
 * RemoveType(type) and RemoveFeature(Name(t), Name(f)) becomes RemoveFeature(Name(t), feature), as
 * they stand in the old model after the steps before them. Fails where a step does not apply.
 */
public class sugar_mmt_m3_0_1 extends Strategy
{
  public static sugar_mmt_m3_0_1 instance = new sugar_mmt_m3_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm old)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("sugar_mmt_m3_0_1");
    IStrategoTerm model = transform_0_0.cons(term) == editor_2._consTransformationList_1 ? old : null;
    IStrategoTerm[] steps = model == null ? new IStrategoTerm[0] : term.getSubterm(0).getAllSubterms();
    IStrategoTerm[] sugared = new IStrategoTerm[steps.length];
    for(int i = 0; i < steps.length && model != null; i++)
    {
      IStrategoTerm step = steps[i];
      IStrategoTerm type = step.getSubtermCount() == 0 ? null : transform_0_0.find(model, transform_0_0.name(step.getSubterm(0)));
      IStrategoTerm definition = step;
      sugared[i] = step;
      if(transform_0_0.cons(step) == editor_2._consRemoveType_1)
        sugared[i] = termFactory.makeAppl(editor_2._consRemoveType_1, definition = type);
      else if(transform_0_0.cons(step) == editor_2._consRemoveFeature_2)
        sugared[i] = termFactory.makeAppl(editor_2._consRemoveFeature_2, step.getSubterm(0), definition = type == null ? null : transform_0_0.feature(type, transform_0_0.name(step.getSubterm(1))));
      model = definition == null ? null : transform_0_0.step(termFactory, step, model);
    }
    if(model == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return termFactory.makeAppl(editor_2._consTransformationList_1, termFactory.makeList(sugared));
  }
}
