// Stand-in for the pretty-printer's ast2abox(|tables). A table is a list of (name, arity, box)
// entries; the last table with an entry for a term's constructor wins. In a box, Arg(i) stands for
// subterm i's box, a string for itself and a list for the vertical box of its elements.
package org.strategoxt.stratego_gpp;

import java.util.Arrays;
import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class ast2abox_0_1 extends Strategy {
  public static ast2abox_0_1 instance = new ast2abox_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm tables) {
    return box(context.getFactory(), term, tables);
  }

  private static IStrategoTerm box(ITermFactory f, IStrategoTerm term, IStrategoTerm tables) {
    if (term.getTermType() == IStrategoTerm.STRING) return term;
    // Builds V with one subterm, the box list, where the library's Box terms are V(options, boxes)
    // with an options list first.
    if (term.getTermType() == IStrategoTerm.LIST)
      return f.makeAppl(f.makeConstructor("V", 1), f.makeList(Arrays.stream(term.getAllSubterms()).map(t -> box(f, t, tables)).toArray(IStrategoTerm[]::new)));
    if (term.getTermType() == IStrategoTerm.APPL) {
      String name = ((IStrategoAppl) term).getConstructor().getName();
      for (int i = tables.getSubtermCount() - 1; i >= 0; i--)
        for (IStrategoTerm entry : tables.getSubterm(i).getAllSubterms())
          if (((IStrategoString) entry.getSubterm(0)).stringValue().equals(name) && ((IStrategoInt) entry.getSubterm(1)).intValue() == term.getSubtermCount())
            return fill(f, entry.getSubterm(2), term, tables);
    }
    return f.makeString(term.toString());
  }

  private static IStrategoTerm fill(ITermFactory f, IStrategoTerm box, IStrategoTerm term, IStrategoTerm tables) {
    if (box.getTermType() == IStrategoTerm.APPL && ((IStrategoAppl) box).getConstructor().getName().equals("Arg"))
      return box(f, term.getSubterm(((IStrategoInt) box.getSubterm(0)).intValue()), tables);
    if (box.getTermType() == IStrategoTerm.LIST) return fill(f, f.makeAppl(f.makeConstructor("V", 1), box), term, tables);
    if (box.getTermType() != IStrategoTerm.APPL) return box;
    IStrategoTerm[] kids = box.getAllSubterms();
    for (int i = 0; i < kids.length; i++)
      kids[i] = kids[i].getTermType() == IStrategoTerm.LIST
          ? f.makeList(Arrays.stream(kids[i].getAllSubterms()).map(b -> fill(f, b, term, tables)).toArray(IStrategoTerm[]::new))
          : fill(f, kids[i], term, tables);
    return f.makeAppl(((IStrategoAppl) box).getConstructor(), kids);
  }
}
