package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.TermReference;

/**
 * Stores the statements that gterm2sql hands it in the reference that editor_migrate_0_0 shares,
 * and returns them.
 */
public class lifted1369 extends Strategy
{
  TermReference sql;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    sql.value = term;
    return term;
  }
}
