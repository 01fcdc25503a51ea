// Stand-in for the strategy runtime's context: the term factory and the stack of strategy frames.
package org.strategoxt.lang;

import java.util.ArrayDeque;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

public class Context {
  private final ITermFactory factory = new TermFactory();
  private final ArrayDeque<String> frames = new ArrayDeque<>();

  public ITermFactory getFactory() { return factory; }

  public void push(String name) { frames.push(name); }

  public void popOnSuccess() { frames.pop(); }

  public void popOnFailure() { frames.pop(); }

  /** Only the primitive that this project calls: the frame names, innermost first. */
  public IStrategoTerm invokePrimitive(String name, IStrategoTerm term, Strategy[] strategies, IStrategoTerm[] terms) {
    if (!name.equals("SSL_stacktrace_get_all_frame_names")) throw new UnsupportedOperationException(name);
    return factory.makeList(frames.stream().map(factory::makeString).toArray(IStrategoTerm[]::new));
  }
}
