/*
 * Translates one Property term into an M3 Feature. A plain sort gives One(), and a generic sort
 * wrapping exactly one simple sort gives Many().
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Property(x, _, SimpleSort(s), _) gives Feature(Name(x), Name(s), One()), and
 * Property(x, _, GenericSort(_, [SimpleSort(s)]), _) gives Feature(Name(x), Name(s), Many()).
 * Fails on anything else.
 */
public class prop2m3_0_0 extends Strategy
{
  public static prop2m3_0_0 instance = new prop2m3_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("prop2m3_0_0");
    if(transform_0_0.cons(term) == editor_2._consProperty_4)
    {
      IStrategoTerm sort = term.getSubterm(2);
      // One() is the default and is replaced only when the generic-sort case below matches.
      IStrategoTerm cardinality = termFactory.makeAppl(editor_2._consOne_0);
      // A generic sort with no arguments, several arguments or a non-list argument is left as it
      // is, so it then fails the SimpleSort check; for example, GenericSort(_, [SimpleSort(a),
      // SimpleSort(b)]) fails.
      if(transform_0_0.cons(sort) == editor_2._consGenericSort_2 && sort.getSubterm(1).getTermType() == IStrategoTerm.LIST && sort.getSubterm(1).getSubtermCount() == 1)
      {
        sort = sort.getSubterm(1).getSubterm(0);
        cardinality = termFactory.makeAppl(editor_2._consMany_0);
      }
      if(transform_0_0.cons(sort) == editor_2._consSimpleSort_1)
      {
        context.popOnSuccess();
        return termFactory.makeAppl(editor_2._consFeature_3, termFactory.makeAppl(editor_2._consName_1, term.getSubterm(0)), termFactory.makeAppl(editor_2._consName_1, sort.getSubterm(0)), cardinality);
      }
    }
    context.popOnFailure();
    return null;
  }
}
