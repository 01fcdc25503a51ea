// Stand-in for the strategy library's bottomup(s): s on the subterms of a term, then on the term.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class bottomup_1_0 extends Strategy {
  public static bottomup_1_0 instance = new bottomup_1_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s) {
    IStrategoTerm r = topdown_1_0.all(context.getFactory(), term, t -> invoke(context, t, s));
    return r == null ? null : s.invoke(context, r);
  }
}
