// Stand-in for the strategy library's write-to-stream: writes (stream, term) as ATerm text; gives the stream.
package org.strategoxt.stratego_lib;

import java.io.IOException;
import java.io.Writer;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class write_to_stream_0_0 extends Strategy {
  public static write_to_stream_0_0 instance = new write_to_stream_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return term.getTermType() == IStrategoTerm.TUPLE ? write(term.getSubterm(0), term.getSubterm(1).toString()) : null;
  }

  /** Writes the text to the stream; gives the stream, or null where that fails. */
  static IStrategoTerm write(IStrategoTerm stream, String text) {
    if (!(fopen_0_0.stream(stream) instanceof Writer writer)) return null;
    try {
      writer.write(text);
      return stream;
    } catch (IOException e) {
      return null;
    }
  }
}
