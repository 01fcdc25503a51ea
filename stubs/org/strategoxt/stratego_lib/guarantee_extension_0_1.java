// Stand-in for the strategy library's guarantee-extension(|ext): replaces the file name's extension by ext.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class guarantee_extension_0_1 extends Strategy {
  public static guarantee_extension_0_1 instance = new guarantee_extension_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm extension) {
    if (term.getTermType() != IStrategoTerm.STRING) return null;
    String s = ((IStrategoString) term).stringValue();
    int dot = s.lastIndexOf('.');
    String base = dot > s.lastIndexOf('/') + 1 ? s.substring(0, dot) : s;
    return context.getFactory().makeString(base + "." + ((IStrategoString) extension).stringValue());
  }
}
