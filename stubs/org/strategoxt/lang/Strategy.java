// Stand-in for the strategy runtime's strategy base class. A strategy returns null to fail.
package org.strategoxt.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

public abstract class Strategy {
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    throw new UnsupportedOperationException(getClass().getName() + " takes arguments");
  }
}
