/*
 * Queries a stream's events by sending the query as a request body to streams/{streamId}/events,
 * relative to the configured base URL. convert returns the message parsed from the reply.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

class StreamEventsQueryRequest implements ApiClient.Request2<Message3> {
		final ApiClient service;
		final Message3 query;
		final UUID streamId;

		StreamEventsQueryRequest(ApiClient service,Message3 query,UUID streamId) {
			this.service = service;
			this.query = query;
			this.streamId = streamId;
		}

		@Override
		public ApiResult send(Callback4 callback) throws IOException,NetworkException {
			// The body comes from the query factory's conversion of query, and the encoder is
			// built from the service's objectMapper.
			ContentBody contentBody = ContentBody.create(MutationEncoder.encode(service.objectMapper),
                    service.getQueryFactory().toQuery(query));
			return service.transport.send(service.config.getBaseUrl(),"streams/" + streamId + "/events"
                    
                    ,service.getHeaders(),contentBody,callback);
		}

		@Override
		public Message3 convert(ApiResponse response,ParsedPush parsed) throws ApiException3,IOException {
			return parsed.getMessage();
		}
	}
