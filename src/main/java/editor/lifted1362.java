package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.TermReference;

/**
 * The message that editor_wdl2schema_0_0 reports: the input it failed on.
 */
public class lifted1362 extends Strategy
{
  TermReference input;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("editor-wdl2schema failed on " + input.value);
  }
}
