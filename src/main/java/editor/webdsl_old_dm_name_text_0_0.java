/*
 * Returns the fixed term const365 for any input, with no context push or pop, so it always
 * succeeds.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class webdsl_old_dm_name_text_0_0 extends Strategy 
{ 
  public static webdsl_old_dm_name_text_0_0 instance = new webdsl_old_dm_name_text_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm result = null;

    result = editor_2.const365; return result;
  }
}
