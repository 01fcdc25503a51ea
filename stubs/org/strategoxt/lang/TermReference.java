// Stand-in for the strategy runtime's variable cell, shared between a strategy and its lifted parts.
package org.strategoxt.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

public class TermReference {
  public IStrategoTerm value;
}
