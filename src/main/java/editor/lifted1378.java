package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.TermReference;

/**
 * The message that webdsl_store_datamodel_version_0_0 reports: the (model, text) pair it could not store.
 */
public class lifted1378 extends Strategy
{
  TermReference pair;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    return context.getFactory().makeString("Cannot store the datamodel version " + pair.value);
  }
}
