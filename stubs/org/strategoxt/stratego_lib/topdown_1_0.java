// Stand-in for the strategy library's topdown(s): s on a term, then on the subterms of its result.
package org.strategoxt.stratego_lib;

import java.util.function.UnaryOperator;
import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class topdown_1_0 extends Strategy {
  public static topdown_1_0 instance = new topdown_1_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s) {
    IStrategoTerm r = s.invoke(context, term);
    return r == null ? null : all(context.getFactory(), r, t -> invoke(context, t, s));
  }

  /** The term with s applied to each subterm, or null where s fails on one. */
  static IStrategoTerm all(ITermFactory f, IStrategoTerm term, UnaryOperator<IStrategoTerm> s) {
    IStrategoTerm[] kids = term.getAllSubterms();
    if (kids.length == 0) return term;
    for (int i = 0; i < kids.length; i++)
      if ((kids[i] = s.apply(kids[i])) == null) return null;
    int type = term.getTermType();
    IStrategoTerm r = type == IStrategoTerm.APPL ? f.makeAppl(((IStrategoAppl) term).getConstructor(), kids)
        : type == IStrategoTerm.LIST ? f.makeList(kids) : f.makeTuple(kids);
    return f.annotateTerm(r, term.getAnnotations());
  }
}
