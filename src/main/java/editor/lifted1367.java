package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * The progress message that editor_migrate_0_0 prints before it drops the old tables.
 */
public class lifted1367 extends Strategy
{
  public static lifted1367 instance = new lifted1367();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("Replacing the old tables by the new schema.");
  }
}
