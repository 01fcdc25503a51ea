// Stand-in for the strategy library's err(|msg): prints the message and the term on stderr.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class err_0_1 extends Strategy {
  public static err_0_1 instance = new err_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm message) {
    System.err.println(text(message) + " " + term);
    return term;
  }

  /** A string as it is, any other term as ATerm text. */
  static String text(IStrategoTerm t) {
    return t.getTermType() == IStrategoTerm.STRING ? ((IStrategoString) t).stringValue() : t.toString();
  }
}
