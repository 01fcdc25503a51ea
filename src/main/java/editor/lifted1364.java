package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * The progress message that editor_migrate_0_0 prints before it opens the database.
 */
public class lifted1364 extends Strategy
{
  public static lifted1364 instance = new lifted1364();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("Connecting to the database.");
  }
}
