// Stand-in for the strategy library's read-from-stream: the term that a stream holds as ATerm text.
package org.strategoxt.stratego_lib;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.stream.Collectors;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class read_from_stream_0_0 extends Strategy {
  public static read_from_stream_0_0 instance = new read_from_stream_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if (!(fopen_0_0.stream(term) instanceof Reader reader)) return null;
    try {
      // Only ATerm text is parsed here; the runtime's term reader also takes binary ATerms.
      return context.getFactory().parseFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")).trim());
    } catch (RuntimeException e) {
      return null;
    }
  }
}
