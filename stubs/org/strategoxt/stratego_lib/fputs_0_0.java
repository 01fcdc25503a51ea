// Stand-in for the strategy library's fputs: writes (string, stream); gives the stream.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class fputs_0_0 extends Strategy {
  public static fputs_0_0 instance = new fputs_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubterm(0).getTermType() != IStrategoTerm.STRING) return null;
    return write_to_stream_0_0.write(term.getSubterm(1), err_0_1.text(term.getSubterm(0)));
  }
}
