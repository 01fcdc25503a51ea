package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Drops a term's annotations; applied top-down before the model is stored.
 */
public class lifted1375 extends Strategy
{
  public static lifted1375 instance = new lifted1375();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().annotateTerm(term, editor_2.constNil0);
  }
}
