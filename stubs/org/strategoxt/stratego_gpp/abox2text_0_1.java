// Stand-in for the pretty-printer's abox2text(|width): H joins with one space, HZ with none, V puts
// one box a line, I indents by two; an H wider than the width is laid out as a V.
package org.strategoxt.stratego_gpp;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class abox2text_0_1 extends Strategy {
  public static abox2text_0_1 instance = new abox2text_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm box, IStrategoTerm width) {
    return context.getFactory().makeString(String.join("\n", lines(box, ((IStrategoInt) width).intValue())) + "\n");
  }

  private static List<String> lines(IStrategoTerm box, int width) {
    List<String> out = new ArrayList<>();
    if (box.getTermType() == IStrategoTerm.STRING) {
      out.add(((IStrategoString) box).stringValue());
      return out;
    }
    String name = ((IStrategoAppl) box).getConstructor().getName();
    if (name.equals("I")) {
      for (String line : lines(box.getSubterm(0), width)) out.add(line.isEmpty() ? line : "  " + line);
      return out;
    }
    IStrategoTerm[] kids = box.getSubterm(0).getAllSubterms();
    if (!name.equals("V")) {
      String separator = name.equals("H") ? " " : "";
      for (IStrategoTerm kid : kids) {
        List<String> part = lines(kid, width);
        if (part.isEmpty() || part.equals(List.of(""))) continue;
        if (!out.isEmpty()) part.set(0, out.remove(out.size() - 1) + separator + part.get(0));
        out.addAll(part);
      }
      // Here a one-line H wider than width becomes a V; in the library an H box stays on one line
      // whatever the width.
      if (out.size() != 1 || out.get(0).length() <= width) return out;
      out.clear();
    }
    for (IStrategoTerm kid : kids) out.addAll(lines(kid, width));
    return out;
  }
}
