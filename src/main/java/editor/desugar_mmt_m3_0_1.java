/*
 * Replays the steps of a TransformationList on the model dm, one at a time. Before each removal
 * that carries a full definition, it looks up the same type or feature in the model as it stands
 * at that point. It then replaces the step with a name-only one and fails if the two definitions
 * differ. Other steps pass through unchanged but still advance the model.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Undoes sugar_mmt_m3: RemoveType(type) becomes RemoveType(Name(t)) and
 * RemoveFeature(Name(t), feature) becomes RemoveFeature(Name(t), Name(f)). Fails where a removal's
 * definition is not the one in dm after the steps before it, or where a step does not apply.
 */
public class desugar_mmt_m3_0_1 extends Strategy
{
  public static desugar_mmt_m3_0_1 instance = new desugar_mmt_m3_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm dm)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("desugar_mmt_m3_0_1");
    // A null model is the failure signal: it is set here for input that is not a
    // TransformationList, and later on a mismatch or when transform_0_0.step returns null.
    IStrategoTerm model = transform_0_0.cons(term) == editor_2._consTransformationList_1 ? dm : null;
    IStrategoTerm[] steps = model == null ? new IStrategoTerm[0] : term.getSubterm(0).getAllSubterms();
    for(int i = 0; i < steps.length && model != null; i++)
    {
      IStrategoTerm step = steps[i], definition = null, current = null;
      // A RemoveType whose argument yields no name is taken to hold a whole type definition.
      if(transform_0_0.cons(step) == editor_2._consRemoveType_1 && transform_0_0.name(step.getSubterm(0)) == null)
      {
        definition = step.getSubterm(0);
        current = transform_0_0.find(model, transform_0_0.name(definition.getSubterm(0)));
        steps[i] = termFactory.makeAppl(editor_2._consRemoveType_1, definition.getSubterm(0));
      }
      else if(transform_0_0.cons(step) == editor_2._consRemoveFeature_2 && transform_0_0.cons(step.getSubterm(1)) == editor_2._consFeature_3)
      {
        definition = step.getSubterm(1);
        IStrategoTerm type = transform_0_0.find(model, transform_0_0.name(step.getSubterm(0)));
        current = type == null ? null : transform_0_0.feature(type, transform_0_0.name(definition.getSubterm(0)));
        steps[i] = termFactory.makeAppl(editor_2._consRemoveFeature_2, step.getSubterm(0), definition.getSubterm(0));
      }
      // The rewritten step, not the original, is applied to advance the model.
      model = definition != null && !definition.match(current) ? null : transform_0_0.step(termFactory, steps[i], model);
    }
    if(model == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return termFactory.makeAppl(editor_2._consTransformationList_1, termFactory.makeList(steps));
  }
}
