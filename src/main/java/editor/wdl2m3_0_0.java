/*
 * Translates an entity term into a type term by testing its constructor against three shapes in
 * turn. An entity with a super name becomes a SubType made of two Name-wrapped terms and its
 * properties filtered through prop2m3. An entity without a super name becomes a Type made of one
 * Name and its filtered properties. A session entity gets its name through capitalize$First, is
 * rebuilt as an EntityNoSuper with the same properties and third subterm, and is passed back
 * through this strategy, so it lands in the second branch. A term that matches no shape, or whose
 * steps fail, pops the context on failure and yields null.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.filter_1_0;

public class wdl2m3_0_0 extends Strategy 
{ 
  public static wdl2m3_0_0 instance = new wdl2m3_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("wdl2m3_0_0");
    IStrategoTerm result = null;

    IStrategoTerm original0 = term;

    // cons is null for terms that are not constructor applications (lists, strings, tuples), so no
    // branch can match them and the strategy fails.
    IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    if(cons == editor_2._consEntity_4 )
    {
      IStrategoTerm current1 = null;
      IStrategoTerm name = null;
      IStrategoTerm superName = null;
      IStrategoTerm properties = null;
      name = term.getSubterm(0);
      superName = term.getSubterm(1);
      properties = term.getSubterm(2);
      // filter applies prop2m3 to each property and keeps only the results where it succeeds; a
      // null here abandons this branch rather than producing a partial type.
      current1 = filter_1_0.instance.invoke(context, properties, prop2m3_0_0.instance);
      if( current1 != null )
      {
        term = current1;
        result = termFactory.makeAppl(editor_2._consSubType_3, new IStrategoTerm []{termFactory.makeAppl(editor_2._consName_1, new IStrategoTerm []{name}),termFactory.makeAppl(editor_2._consName_1, new IStrategoTerm []{superName}),term});
        context.popOnSuccess();
        return result;
      }

      // Restoring the input gives the later constructor tests the untouched term, although cons
      // was already fixed from it above.
      term = original0;
    }

    if(cons == editor_2._consEntityNoSuper_3 )
    {
      IStrategoTerm current3 = null;
      IStrategoTerm name = null;
      IStrategoTerm properties = null;
      name = term.getSubterm(0);
      properties = term.getSubterm(1);
      current3 = filter_1_0.instance.invoke(context, properties, prop2m3_0_0.instance);
      if( current3 != null )
      {
        term = current3;
        result = termFactory.makeAppl(editor_2._consType_2, new IStrategoTerm []{termFactory.makeAppl(editor_2._consName_1, new IStrategoTerm []{name}),term});
        context.popOnSuccess();
        return result;
      }

      term = original0;
    }

    // A session entity is rewritten to an entity without super type and transformed again
    if(cons == editor_2._consSessionEntity_3 )
    {
      IStrategoTerm current5 = null;
      IStrategoTerm name = null;
      IStrategoTerm properties = null;
      IStrategoTerm extra = null;
      name = term.getSubterm(0);
      properties = term.getSubterm(1);
      extra = term.getSubterm(2);
      current5 = capitalize$First_0_0.instance.invoke(context, name);
      if( current5 != null )
      {
        term = termFactory.makeAppl(editor_2._consEntityNoSuper_3, new IStrategoTerm []{current5,properties,extra});
        // The rebuilt term has constructor EntityNoSuper, so this call produces a Type term; that
        // branch reads only subterms 0 and 1, so extra is carried but not used.
        current5 = wdl2m3_0_0.instance.invoke(context, term);
        if( current5 != null )
        {
          term = current5;
          result = term;
          context.popOnSuccess();
          return result;
        }
      }
    }

    context.popOnFailure();
    return null;
  }
}
