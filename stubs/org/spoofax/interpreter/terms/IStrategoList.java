// Stand-in for the strategy runtime's list term.
package org.spoofax.interpreter.terms;

public interface IStrategoList extends IStrategoTerm {
  boolean isEmpty();

  IStrategoTerm head();

  IStrategoList tail();
}
