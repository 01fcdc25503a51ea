// Stand-in for the strategy library's concat-strings: joins a list of strings.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class concat_strings_0_0 extends Strategy {
  public static concat_strings_0_0 instance = new concat_strings_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if (term.getTermType() != IStrategoTerm.LIST) return null;
    StringBuilder b = new StringBuilder();
    for (IStrategoTerm t : term.getAllSubterms()) {
      if (t.getTermType() != IStrategoTerm.STRING) return null;
      b.append(((IStrategoString) t).stringValue());
    }
    return context.getFactory().makeString(b.toString());
  }
}
