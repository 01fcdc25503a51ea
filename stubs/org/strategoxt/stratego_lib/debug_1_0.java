// Stand-in for the strategy library's debug(s): prints the result of s and then the term on stderr.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class debug_1_0 extends Strategy {
  public static debug_1_0 instance = new debug_1_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s) {
    IStrategoTerm message = s.invoke(context, term);
    if (message == null) return null;
    System.err.println(err_0_1.text(message) + " " + err_0_1.text(term));
    return term;
  }
}
