package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * The progress message that editor_migrate_0_0 prints once the rows are written.
 */
public class lifted1370 extends Strategy
{
  public static lifted1370 instance = new lifted1370();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("The rows are migrated; storing the new datamodel.");
  }
}
