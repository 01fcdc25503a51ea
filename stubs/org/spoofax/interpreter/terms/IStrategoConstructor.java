// Stand-in for the strategy runtime's constructor: a name and an arity, interned by the factory.
package org.spoofax.interpreter.terms;

public interface IStrategoConstructor {
  String getName();

  int getArity();
}
