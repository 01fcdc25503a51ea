package editor;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Queues a DROP TABLE for each table of ModelDatabase(_, tables, data), whose rows data holds.
 * Returns its input.
 */
public class delete$Restorable$Tables_0_0 extends Strategy
{
  public static delete$Restorable$Tables_0_0 instance = new delete$Restorable$Tables_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("delete$Restorable$Tables_0_0");
    if(transform_0_0.cons(term) != editor_2._consModelDatabase_3)
    {
      context.popOnFailure();
      return null;
    }
    for(IStrategoTerm table : term.getSubterm(1).getAllSubterms())
      flush$Update$Cache_0_0.updates.add(context.getFactory().makeString("DROP TABLE `" + ((IStrategoString)table).stringValue() + "`"));
    context.popOnSuccess();
    return term;
  }
}
