package editor;

import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Computes a core step's weight from what it loses or changes: 2 for a removal, which loses the
 * data; 1 for a rename or a feature addition; 1 and one for each feature for a type addition.
 * Fails on anything else.
 */
public class compute$Weight_0_0 extends Strategy
{
  public static compute$Weight_0_0 instance = new compute$Weight_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("compute$Weight_0_0");
    IStrategoConstructor c = transform_0_0.cons(term);
    int weight = c == editor_2._consRemoveType_1 || c == editor_2._consRemoveFeature_2 ? 2
      : c == editor_2._consRenameType_2 || c == editor_2._consRenameFeature_3 || c == editor_2._consAddFeature_2 ? 1
      : c == editor_2._consAddType_1 ? 1 + transform_0_0.features(term.getSubterm(0)).length : 0;
    if(weight == 0)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return context.getFactory().makeInt(weight);
  }
}
