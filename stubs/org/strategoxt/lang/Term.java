// Stand-in for the strategy runtime's term helpers.
package org.strategoxt.lang;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

public class Term {
  public static final Strategy[] NO_STRATEGIES = {};
  public static final IStrategoTerm[] NO_TERMS = {};

  public static IStrategoList checkListAnnos(ITermFactory factory, IStrategoTerm annotations) {
    return (IStrategoList) annotations;
  }
}
