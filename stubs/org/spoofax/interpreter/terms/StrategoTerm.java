// Stand-in for the strategy runtime's terms: one class for every kind of term (application, list,
// tuple, string, int, real), with an annotation list, compared structurally and written as ATerm text.
package org.spoofax.interpreter.terms;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Every kind of term is one class here, so each term passes instanceof checks for application,
 * list, string and int alike, unlike the real runtime, where each kind of term has its own class.
 */
public final class StrategoTerm implements IStrategoAppl, IStrategoList, IStrategoString, IStrategoInt {
  static final IStrategoTerm[] NONE = {};
  final int type;
  final IStrategoConstructor constructor;
  final IStrategoTerm[] kids;
  final Object value;
  final IStrategoList annotations;

  StrategoTerm(int type, IStrategoConstructor constructor, IStrategoTerm[] kids, Object value, IStrategoList annotations) {
    this.type = type;
    this.constructor = constructor;
    this.kids = kids;
    this.value = value;
    this.annotations = annotations;
  }

  public int getTermType() { return type; }

  public int getSubtermCount() { return kids.length; }

  public IStrategoTerm getSubterm(int index) { return kids[index]; }

  public IStrategoTerm[] getAllSubterms() { return kids.clone(); }

  public IStrategoList getAnnotations() { return annotations == null ? TermFactory.EMPTY : annotations; }

  public IStrategoConstructor getConstructor() { return constructor; }

  public boolean isEmpty() { return kids.length == 0; }

  public IStrategoTerm head() { return kids[0]; }

  public IStrategoList tail() { return new StrategoTerm(LIST, null, Arrays.copyOfRange(kids, 1, kids.length), null, null); }

  public String stringValue() { return (String) value; }

  public int intValue() { return (Integer) value; }

  public boolean match(IStrategoTerm other) { return equals(other); }

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof StrategoTerm t && type == t.type && constructor == t.constructor
        && Objects.equals(value, t.value) && Arrays.equals(kids, t.kids) && getAnnotations().equals(t.getAnnotations());
  }

  @Override
  public int hashCode() { return Objects.hash(type, constructor, value, Arrays.hashCode(kids)); }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    if (type == STRING) {
      b.append('"');
      for (char c : ((String) value).toCharArray())
        b.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c == '\t' ? "\\t" : c == '\r' ? "\\r" : String.valueOf(c));
      b.append('"');
    } else if (type == INT || type == REAL) {
      b.append(value);
    } else {
      b.append(type == APPL ? constructor.getName() + "(" : type == LIST ? "[" : "(").append(join(kids)).append(type == LIST ? "]" : ")");
    }
    if (annotations != null) b.append('{').append(join(annotations.getAllSubterms())).append('}');
    return b.toString();
  }

  private static String join(IStrategoTerm[] terms) {
    return Arrays.stream(terms).map(Object::toString).collect(Collectors.joining(","));
  }
}
