// Stand-in for the strategy library's filter(s): the results of s on the list elements where it succeeds.
package org.strategoxt.stratego_lib;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class filter_1_0 extends Strategy {
  public static filter_1_0 instance = new filter_1_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s) {
    if (term.getTermType() != IStrategoTerm.LIST) return null;
    List<IStrategoTerm> kept = new ArrayList<>();
    for (IStrategoTerm t : term.getAllSubterms()) {
      IStrategoTerm r = s.invoke(context, t);
      if (r != null) kept.add(r);
    }
    return context.getFactory().makeList(kept.toArray(new IStrategoTerm[0]));
  }
}
