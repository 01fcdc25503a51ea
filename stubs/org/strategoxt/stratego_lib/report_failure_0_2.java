// Stand-in for the strategy library's report-failure(|msg, t): prints the message, the term and the frame names, then fails.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class report_failure_0_2 extends Strategy {
  public static report_failure_0_2 instance = new report_failure_0_2();

  public IStrategoTerm invoke(Context context, IStrategoTerm frames, IStrategoTerm message, IStrategoTerm term) {
    System.err.println(err_0_1.text(message) + " " + term + "\n  in " + frames);
    return null;
  }
}
