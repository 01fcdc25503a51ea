// Stand-in for the strategy library's fopen: opens (path, mode) for reading ("r") or writing ("w")
// and gives a Stream(n) term; the file streams that it keeps are read and closed by the others.
package org.strategoxt.stratego_lib;

import java.io.Closeable;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class fopen_0_0 extends Strategy {
  public static fopen_0_0 instance = new fopen_0_0();
  static final List<Closeable> streams = new ArrayList<>();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null;
    String path = err_0_1.text(term.getSubterm(0)), mode = err_0_1.text(term.getSubterm(1));
    try {
      streams.add(mode.equals("r") ? new FileReader(path) : new FileWriter(path));
    } catch (IOException e) {
      return null;
    }
    ITermFactory f = context.getFactory();
    return f.makeAppl(f.makeConstructor("Stream", 1), f.makeInt(streams.size() - 1));
  }

  /** The open stream that a Stream(n) term stands for, or null. */
  static Closeable stream(IStrategoTerm term) {
    if (term.getTermType() != IStrategoTerm.APPL || term.getSubtermCount() != 1) return null;
    int n = ((IStrategoInt) term.getSubterm(0)).intValue();
    return n >= 0 && n < streams.size() ? streams.get(n) : null;
  }
}
