// Stand-in for the strategy runtime's term factory: builds terms, interns constructors by name and
// arity, and parses ATerm text.
package org.spoofax.interpreter.terms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TermFactory implements ITermFactory {
  static final StrategoTerm EMPTY = new StrategoTerm(IStrategoTerm.LIST, null, StrategoTerm.NONE, null, null);
  private static final Map<String, IStrategoConstructor> CONSTRUCTORS = new ConcurrentHashMap<>();

  record Constructor(String getName, int getArity) implements IStrategoConstructor {}

  public IStrategoConstructor makeConstructor(String name, int arity) {
    return CONSTRUCTORS.computeIfAbsent(name + "/" + arity, key -> new Constructor(name, arity));
  }

  public IStrategoAppl makeAppl(IStrategoConstructor constructor, IStrategoTerm... kids) {
    return new StrategoTerm(IStrategoTerm.APPL, constructor, kids.clone(), null, null);
  }

  public IStrategoTerm makeTuple(IStrategoTerm... kids) {
    return new StrategoTerm(IStrategoTerm.TUPLE, null, kids.clone(), null, null);
  }

  public IStrategoList makeList(IStrategoTerm... kids) {
    return new StrategoTerm(IStrategoTerm.LIST, null, kids.clone(), null, null);
  }

  public IStrategoList makeListCons(IStrategoTerm head, IStrategoList tail) {
    IStrategoTerm[] kids = new IStrategoTerm[tail.getSubtermCount() + 1];
    kids[0] = head;
    System.arraycopy(tail.getAllSubterms(), 0, kids, 1, kids.length - 1);
    return new StrategoTerm(IStrategoTerm.LIST, null, kids, null, null);
  }

  public IStrategoString makeString(String value) {
    return new StrategoTerm(IStrategoTerm.STRING, null, StrategoTerm.NONE, value, null);
  }

  public IStrategoInt makeInt(int value) {
    return new StrategoTerm(IStrategoTerm.INT, null, StrategoTerm.NONE, value, null);
  }

  public IStrategoTerm makeReal(double value) {
    return new StrategoTerm(IStrategoTerm.REAL, null, StrategoTerm.NONE, value, null);
  }

  public IStrategoTerm annotateTerm(IStrategoTerm term, IStrategoList annotations) {
    StrategoTerm t = (StrategoTerm) term;
    return new StrategoTerm(t.type, t.constructor, t.kids, t.value, annotations.isEmpty() ? null : annotations);
  }

  public IStrategoTerm parseFromString(String text) {
    int[] at = {0};
    IStrategoTerm term = parse(text, at);
    if (at[0] != text.length()) throw new IllegalArgumentException("Unexpected text at offset " + at[0]);
    return term;
  }

  private IStrategoTerm parse(String s, int[] at) {
    skip(s, at);
    char c = s.charAt(at[0]);
    IStrategoTerm term;
    if (c == '"') {
      StringBuilder b = new StringBuilder();
      for (char d = s.charAt(++at[0]); d != '"'; d = s.charAt(++at[0])) {
        if (d == '\\') {
          d = s.charAt(++at[0]);
          d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d;
        }
        b.append(d);
      }
      at[0]++;
      term = makeString(b.toString());
    } else if (c == '[') {
      term = makeList(parseList(s, at, ']'));
    } else if (c == '(') {
      term = makeTuple(parseList(s, at, ')'));
    } else {
      int start = at[0];
      while (at[0] < s.length() && (Character.isLetterOrDigit(s.charAt(at[0])) || "_-+.$'*".indexOf(s.charAt(at[0])) >= 0)) at[0]++;
      String word = s.substring(start, at[0]);
      if (word.isEmpty()) throw new IllegalArgumentException("Unexpected '" + c + "' at offset " + start);
      if (word.matches("-?\\d+")) {
        term = makeInt(Integer.parseInt(word));
      } else if (word.matches("-?\\d.*")) {
        term = makeReal(Double.parseDouble(word));
      } else {
        skip(s, at);
        IStrategoTerm[] kids = at[0] < s.length() && s.charAt(at[0]) == '(' ? parseList(s, at, ')') : StrategoTerm.NONE;
        term = makeAppl(makeConstructor(word, kids.length), kids);
      }
    }
    skip(s, at);
    if (at[0] < s.length() && s.charAt(at[0]) == '{') term = annotateTerm(term, makeList(parseList(s, at, '}')));
    return term;
  }

  private IStrategoTerm[] parseList(String s, int[] at, char close) {
    List<IStrategoTerm> kids = new ArrayList<>();
    at[0]++;
    skip(s, at);
    if (s.charAt(at[0]) == close) {
      at[0]++;
      return StrategoTerm.NONE;
    }
    for (char d = ','; d != close; d = s.charAt(at[0]++)) {
      if (d != ',') throw new IllegalArgumentException("Expected ',' or '" + close + "' at offset " + (at[0] - 1));
      kids.add(parse(s, at));
    }
    return kids.toArray(StrategoTerm.NONE);
  }

  private static void skip(String s, int[] at) {
    while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
  }
}
