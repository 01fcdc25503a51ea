package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * The progress message that editor_migrate_0_0 prints once the new tables exist.
 */
public class lifted1368 extends Strategy
{
  public static lifted1368 instance = new lifted1368();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("Writing the migrated rows.");
  }
}
