package editor;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Runs the statements queued since the last flush, in order, and empties the queue. Returns its
 * input; fails where a statement fails.
 */
public class flush$Update$Cache_0_0 extends Strategy
{
  public static flush$Update$Cache_0_0 instance = new flush$Update$Cache_0_0();

  static final List<IStrategoTerm> updates = new ArrayList<>();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("flush$Update$Cache_0_0");
    IStrategoTerm statements = context.getFactory().makeList(updates.toArray(new IStrategoTerm[0]));
    updates.clear();
    if(execute$Update_0_1.instance.invoke(context, statements, context.getFactory().makeString("Could not update the database.")) == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
