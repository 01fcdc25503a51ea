// Stand-in for the strategy library's fclose: closes a stream that fopen opened.
package org.strategoxt.stratego_lib;

import java.io.Closeable;
import java.io.IOException;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class fclose_0_0 extends Strategy {
  public static fclose_0_0 instance = new fclose_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    Closeable stream = fopen_0_0.stream(term);
    if (stream == null) return null;
    try {
      stream.close();
      fopen_0_0.streams.set(fopen_0_0.streams.indexOf(stream), null);
      return term;
    } catch (IOException e) {
      return null;
    }
  }
}
