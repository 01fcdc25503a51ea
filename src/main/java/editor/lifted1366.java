package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * The progress message that editor_migrate_0_0 prints before it migrates the rows.
 */
public class lifted1366 extends Strategy
{
  public static lifted1366 instance = new lifted1366();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("Migrating the rows.");
  }
}
