// Stand-in for the strategy library's string-replace(|old, new): replaces every occurrence.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class string_replace_0_2 extends Strategy {
  public static string_replace_0_2 instance = new string_replace_0_2();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm old, IStrategoTerm replacement) {
    if (term.getTermType() != IStrategoTerm.STRING) return null;
    String s = ((IStrategoString) term).stringValue();
    return context.getFactory().makeString(s.replace(((IStrategoString) old).stringValue(), ((IStrategoString) replacement).stringValue()));
  }
}
