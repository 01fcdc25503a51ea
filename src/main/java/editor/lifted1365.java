package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * The progress message that editor_migrate_0_0 prints before it reads the rows.
 */
public class lifted1365 extends Strategy
{
  public static lifted1365 instance = new lifted1365();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("Reading the old tables.");
  }
}
