/*
 * Looks up a property through $Property with the fixed key const353, discarding the input term. If
 * the lookup fails, errf is invoked on the key with const354 as its argument, and the strategy
 * fails only when errf fails as well.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class webdsl_dbuser_0_0 extends Strategy 
{ 
  public static webdsl_dbuser_0_0 instance = new webdsl_dbuser_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("webdsl_dbuser_0_0");
    IStrategoTerm result = null;

    term = editor_2.const353;
    IStrategoTerm original0 = term;
    term = $Property_0_0.instance.invoke(context, term);
    if( term != null )
    {
      result = term;
      context.popOnSuccess();
      return result;
    }


    // term is null after the failed lookup, so the key must be restored before errf can be given
    // it.
    term = original0;
    term = errf_0_1.instance.invoke(context, term, editor_2.const354);
    if( term != null )
    {
      result = term;
      context.popOnSuccess();
      return result;
    }


    context.popOnFailure();
    return null;
  }
}
