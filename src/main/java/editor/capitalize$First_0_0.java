/*
 * Checks that the term is a string, then builds a new string from the upper-cased first character
 * and the unchanged rest, with each push matched by exactly one pop.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Upper-cases the first letter of a string. Fails on anything that is not a string.
 */
public class capitalize$First_0_0 extends Strategy
{
  public static capitalize$First_0_0 instance = new capitalize$First_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("capitalize$First_0_0");
    // The type check comes before the cast, so a non-string fails through popOnFailure instead of
    // throwing.
    if(term.getTermType() != IStrategoTerm.STRING)
    {
      context.popOnFailure();
      return null;
    }
    String s = ((IStrategoString)term).stringValue();
    context.popOnSuccess();
    // An empty string comes back as the same term; "abc" gives "Abc".
    return s.isEmpty() ? term : context.getFactory().makeString(Character.toUpperCase(s.charAt(0)) + s.substring(1));
  }
}
