package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.TermReference;

/**
 * The message that extend$A$Path_0_1's second attempt reports: the path it could not extend.
 */
public class lifted1190 extends Strategy
{
  TermReference path;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("Cannot extend the path of " + path.value);
  }
}
