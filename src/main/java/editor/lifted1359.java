package editor;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Tidies the printed transformation: drops the blanks at the ends of its lines. Any other term is
 * kept as it is, so this always succeeds.
 */
public class lifted1359 extends Strategy
{
  public static lifted1359 instance = new lifted1359();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if(term.getTermType() != IStrategoTerm.STRING)
      return term;
    return context.getFactory().makeString(((IStrategoString)term).stringValue().replaceAll("[ \t]+(?=\n|$)", ""));
  }
}
