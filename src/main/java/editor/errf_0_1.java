/*
 * Wraps err_0_1 as a strategy that never succeeds: the current term and the message term go to
 * err_0_1, and null is returned whatever it gave back.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.err_0_1;

public class errf_0_1 extends Strategy
{

  public static errf_0_1 instance = new errf_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm
    strategoTerm, IStrategoTerm errorMessage_0_0)
  {
  context.push("errf_0_1");
  strategoTerm=err_0_1.instance.invoke(context,strategoTerm,errorMessage_0_0);
  // reports the message and then always fails
  context.popOnFailure();
  return null;
}
}
