/*
 * Returns the property stored under the fixed key const359, or the fixed term const360 when that
 * lookup fails. Unlike the other lookups beside it, this one never calls errf and always succeeds.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class webdsl_dbserver_0_0 extends Strategy 
{ 
  public static webdsl_dbserver_0_0 instance = new webdsl_dbserver_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("webdsl_dbserver_0_0");
    IStrategoTerm result = null;

    IStrategoTerm current0 = null;

    // The input term plays no part in the result; only the property store and the two constants
    // decide it.
    current0 = editor_2.const359;
    current0 = $Property_0_0.instance.invoke(context, current0);
    if( current0 != null )
    {
      term = current0;
      result = term;
      context.popOnSuccess();
      return result;
    }


    // Fall back to the default server when no property is set
    current0 = editor_2.const360;
    term = current0;
    result = term;
    context.popOnSuccess();
    return result;
  }
}
