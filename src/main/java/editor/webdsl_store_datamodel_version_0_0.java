/*
 * Writes a data model term and a target string to two files and returns the data model file name.
 * The input must be a 2-tuple of model and target; any other input fails at once. After
 * ensure_dir_exists on const362, both files are opened with mode const261. The model is rewritten
 * top-down with lifted1375 and written as a term to the first stream, and the target string is
 * written with fputs to the second. Both streams are then closed. If any step fails, streams
 * already opened are closed and a report_failure call with the current stack frame names runs;
 * only if it returns non-null does the strategy still return the name.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_lib.fclose_0_0;
import org.strategoxt.stratego_lib.fputs_0_0;
import org.strategoxt.stratego_lib.report_failure_1_0;
import org.strategoxt.stratego_lib.topdown_1_0;
import org.strategoxt.stratego_lib.write_to_stream_0_0;

public class webdsl_store_datamodel_version_0_0 extends Strategy 
{ 
  public static webdsl_store_datamodel_version_0_0 instance = new webdsl_store_datamodel_version_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("webdsl_store_datamodel_version_0_0");
    IStrategoTerm result = null;

    IStrategoTerm m_0 = null;
    IStrategoTerm target_0 = null;
    IStrategoTerm f_0 = null;
    IStrategoTerm t_0 = null;

    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      m_0 = term.getSubterm(0);
      target_0 = term.getSubterm(1);
      IStrategoTerm original0 = term;
      boolean stored = false;

      term = ensure_dir_exists_0_0.instance.invoke(context, editor_2.const362);
      if( term != null )
      {
        // The directory result becomes the input term, but the opener passes it only to
        // webdsl_old_dm_name, which ignores it.
        term = webdsl_open_old_dm_file_0_1.instance.invoke(context, term, editor_2.const261);
        if( term != null )
        {
          f_0 = term;
          // f_0 is given as input to the text opener, whose file name also comes from a fixed
          // term, so the handle only passes through unused.
          term = webdsl_open_old_dm_file_text_0_1.instance.invoke(context, f_0, editor_2.const261);
          if( term != null )
          {
            t_0 = term;
            // topdown applies lifted1375 to the model and then to each subterm from the root
            // downward; the write below uses this rewritten model, not m_0 itself.
            term = topdown_1_0.instance.invoke(context, m_0, lifted1375.instance);
            if( term != null )
            {
              term = termFactory.makeTuple(new IStrategoTerm []{f_0,term});
              term = write_to_stream_0_0.instance.invoke(context, term);
              if( term != null )
              {
                // fputs takes a (string, stream) pair, so target_0 must be a string for this step
                // to succeed.
                term = termFactory.makeTuple(new IStrategoTerm []{target_0,t_0});
                term = fputs_0_0.instance.invoke(context, term);
                if( term != null )
                {
                  // Both closes run after both writes succeed; an earlier failure closes the
                  // opened files below.
                  term = fclose_0_0.instance.invoke(context, f_0);
                  if( term != null )
                  {
                    term = fclose_0_0.instance.invoke(context, t_0);
                    stored = term != null;
                  }
                }
              }
            }
          }
        }
      }

      // Storing failed: report the failure with the current stack trace
      if( !stored )
      {
        // f_0 and t_0 stay null until their open succeeds, so only handles that were obtained are
        // closed; the results of these closes are ignored.
        if( f_0 != null )
          fclose_0_0.instance.invoke(context, f_0);
        if( t_0 != null )
          fclose_0_0.instance.invoke(context, t_0);
        term = original0;
        TermReference original2 = new TermReference();
        if (original2.value == null)
          original2.value = term;
        else if (original2.value != term && !original2.value.match(term))
        {
          context.popOnFailure();
          return null;
        }
        // The primitive returns the names of all current stack frames; a null result makes the
        // strategy fail without reaching the report.
        term = context.invokePrimitive("SSL_stacktrace_get_all_frame_names", term, Term.NO_STRATEGIES, Term.NO_TERMS);
        if( term == null )
        {
          context.popOnFailure();
          return null;
        }
        lifted1378 reportFailure = new lifted1378();
        // The lifted1378 instance carries original2, which holds the input tuple, into
        // report_failure through its pair field.
        reportFailure.pair = original2;
        term = report_failure_1_0.instance.invoke(context, term, reportFailure);
        if( term == null )
        {
          context.popOnFailure();
          return null;
        }
      }

      // This is reached after a full success or a report that returned non-null; the input is
      // restored so webdsl_old_dm_name receives the tuple, which it ignores.
      term = original0;
      term = webdsl_old_dm_name_0_0.instance.invoke(context, term);
      if( term != null )
      {
        result = term;
        context.popOnSuccess();
        return result;
      }
    }

    context.popOnFailure();
    return null;
  }
}
