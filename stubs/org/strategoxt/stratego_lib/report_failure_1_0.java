// Stand-in for the strategy library's report-failure(s): prints the message that s makes and the frame names, then fails.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class report_failure_1_0 extends Strategy {
  public static report_failure_1_0 instance = new report_failure_1_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm frames, Strategy s) {
    IStrategoTerm message = s.invoke(context, frames);
    System.err.println((message == null ? "Failure" : err_0_1.text(message)) + "\n  in " + frames);
    return null;
  }
}
